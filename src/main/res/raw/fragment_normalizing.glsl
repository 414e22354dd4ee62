precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

// Scales each pixel so its brightest channel is 1.
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    float peak = max(max(c.r, c.g), max(c.b, 0.001));
    gl_FragColor = vec4(c.rgb / peak, c.a);
}
