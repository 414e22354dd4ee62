attribute vec4 position;
attribute vec2 inputTextureCoordinate;
uniform vec2 inputSize;
uniform vec2 outputSize;
varying vec2 textureCoordinate;

// Centre crop: the input is cut to the output's aspect ratio.
void main() {
    float inputAspect = inputSize.x / inputSize.y;
    float outputAspect = outputSize.x / outputSize.y;
    vec2 scale = inputAspect > outputAspect ? vec2(outputAspect / inputAspect, 1.0) : vec2(1.0, inputAspect / outputAspect);
    gl_Position = position;
    textureCoordinate = (inputTextureCoordinate - 0.5) * scale + 0.5;
}
