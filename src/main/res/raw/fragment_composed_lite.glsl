precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

// The previous pass over the source, by the previous pass's alpha.
void main() {
    vec4 result = texture2D(inputImageTexture, textureCoordinate);
    vec4 source = texture2D(inputImageTexture2, textureCoordinate);
    gl_FragColor = vec4(mix(source.rgb, result.rgb, result.a), 1.0);
}
