/*
 * Builds an ordered list of Colour values, either from nested JSON arrays or from a string of
 * one-character codes. Both paths decode characters through ColourParser.parseColour.
 * expandColours pads a sequence with black on both sides.
 */
package app.colour.parse

import org.json.JSONArray

class ColourSequence {

    val colours = ArrayList<Colour>()

    constructor(jsonArray: JSONArray) {
        for(i in 0 until jsonArray.length()) {
            val array = jsonArray.getJSONArray(i)
            for(j in 0 until array.length()){
                val colourJson = array.optJSONObject(j)
                // Each inner array adds at most one colour: the first character of the first
                // "flash" entry with a non-empty colour. The break ends that inner array even when
                // the character is unrecognised.
                if(colourJson.optString("type").lowercase() == "flash"){
                    val colour = colourJson.optString("colour")
                    if(colour.isNotEmpty()) {
                        val maybeColour = ColourParser.parseColour(colour[0])
                        maybeColour?.let {
                            colours.add(it)
                        }
                        break
                    }
                }
            }

        }
    }

    constructor(colourString: String) {
        for(char in colourString) {
            val maybeColour = ColourParser.parseColour(char)
            maybeColour?.let {
                colours.add(it)
            }
        }
    }

    class ColourParser {
        companion object {
            /**
             * Unknown characters return null, and both constructors skip them. For example, "r0x"
             * gives RED, BLACK.
             */
            fun parseColour(charValue: Char): Colour? = when(charValue) {
                '0' -> Colour.BLACK
                '1' -> Colour.WHITE
                'r' -> Colour.RED
                'g' -> Colour.GREEN
                'b' -> Colour.BLUE
                'c' -> Colour.CYAN
                'm' -> Colour.MAGENTA
                'y' -> Colour.YELLOW
                else -> null
            }
        }
    }

    /**
     * Pads the colours of the argument, not this instance. With pre 2 and post 1, [RED] becomes
     * BLACK, BLACK, RED, BLACK.
     */
    fun expandColours(pre: Int, post: Int, colours: ColourSequence): java.util.ArrayList<Colour> {
        val arrayList = java.util.ArrayList<Colour>()
        repeat(pre) { arrayList.add(Colour.BLACK) }
        arrayList.addAll(colours.colours)
        repeat(post) { arrayList.add(Colour.BLACK) }
        return arrayList
    }
}
