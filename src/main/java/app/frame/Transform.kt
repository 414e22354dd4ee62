package app.frame

import app.geometry.DoubleVector

// The target's vector in camera space.
typealias Transform = DoubleVector
