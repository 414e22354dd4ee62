precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 outputSize;
uniform float radius;

// Clears the corners outside a rounded rectangle of the given radius in pixels.
void main() {
    vec2 p = textureCoordinate * outputSize;
    vec2 corner = clamp(p, vec2(radius), outputSize - radius);
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = distance(p, corner) > radius ? vec4(0.0) : c;
}
