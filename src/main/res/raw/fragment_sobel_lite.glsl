precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 inputSize;

float luma(vec2 offset) {
    return dot(texture2D(inputImageTexture, textureCoordinate + offset / inputSize).rgb, vec3(0.299, 0.587, 0.114));
}

// Edge strength of the luminance by the Sobel operator.
void main() {
    float tl = luma(vec2(-1.0, -1.0));
    float t = luma(vec2(0.0, -1.0));
    float tr = luma(vec2(1.0, -1.0));
    float l = luma(vec2(-1.0, 0.0));
    float r = luma(vec2(1.0, 0.0));
    float bl = luma(vec2(-1.0, 1.0));
    float b = luma(vec2(0.0, 1.0));
    float br = luma(vec2(1.0, 1.0));
    float gx = tr + 2.0 * r + br - tl - 2.0 * l - bl;
    float gy = bl + 2.0 * b + br - tl - 2.0 * t - tr;
    float edge = length(vec2(gx, gy));
    gl_FragColor = vec4(vec3(edge), 1.0);
}
