precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 inputSize;
// The oval's left half, sampled: the top curve from (0.5, 1) down to (0, 0.525), the bottom one on to (0.5, 0).
uniform int totalPoints;
uniform float ht_x[99];
uniform float ht_y[99];
uniform float hb_x[99];
uniform float hb_y[99];

// x of the oval's left edge at height y.
float leftEdge(float y) {
    float best = 2.0;
    float x = 0.5;
    for (int i = 0; i < 99; i++) {
        if (i >= totalPoints) break;
        float d = abs(ht_y[i] - y);
        if (d < best) { best = d; x = ht_x[i]; }
        d = abs(hb_y[i] - y);
        if (d < best) { best = d; x = hb_x[i]; }
    }
    return x;
}

// Sharp inside the oval, blurred outside it.
void main() {
    vec2 p = textureCoordinate;
    float left = leftEdge(p.y);
    vec4 c = texture2D(inputImageTexture, p);
    if (p.x < left || p.x > 1.0 - left) {
        vec2 step = 4.0 / inputSize;
        c = vec4(0.0);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                c += texture2D(inputImageTexture, p + vec2(float(dx), float(dy)) * step);
            }
        }
        c /= 25.0;
    }
    gl_FragColor = c;
}
