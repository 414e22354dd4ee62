precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

// Darkens towards the edges.
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    float shade = smoothstep(0.8, 0.3, distance(textureCoordinate, vec2(0.5)));
    gl_FragColor = vec4(c.rgb * shade, c.a);
}
