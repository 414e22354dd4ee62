package vn.renrirex.ekyc.liveness

import com.google.mlkit.vision.face.Face

/** A detected face with the size of the frame it was found in. */
class InputFace(val face: Face, val frameWidth: Int, val frameHeight: Int)
