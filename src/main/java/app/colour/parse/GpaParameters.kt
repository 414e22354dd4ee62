package app.colour.parse

// The genuine-presence sequence's parameters, from the token's "gpa_parameters".
data class GpaParameters(
    val cdr: Float,
    val cbc: Int,
    val frd: Int,
    val leadingBlackCount: Int,
    val trailingBlackCount: Int,
    val flashDurationMillis: Int,
    val heightScale: Int,
    val widthScale: Int,
    val mxd: Int
)
