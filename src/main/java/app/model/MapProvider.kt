/*
 * Returns the colour resource for a flash Colour. The when is an expression over an enum with no
 * else branch, so it must cover every Colour constant, and a newly added constant does not compile
 * until it gets a branch here.
 */
package app.model

import androidx.annotation.ColorRes
import app.colour.parse.Colour
import vn.renrirex.R

/** The colour resource each flash colour is shown with. */
object MapProvider {
    @ColorRes
    fun getColorRes(colour: Colour): Int = when (colour) {
        Colour.BLACK -> R.color.jallelor__flash_black
        Colour.WHITE -> R.color.jallelor__flash_white
        Colour.RED -> R.color.jallelor__flash_red
        Colour.GREEN -> R.color.jallelor__flash_green
        Colour.BLUE -> R.color.jallelor__flash_blue
        Colour.CYAN -> R.color.jallelor__flash_cyan
        Colour.MAGENTA -> R.color.jallelor__flash_magenta
        Colour.YELLOW -> R.color.jallelor__flash_yellow
    }
}
