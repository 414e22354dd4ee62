package app.frame

import app.core.JalleLorException

sealed class Result2 {
    data class Failure(val exception: JalleLorException) : Result2()
}
