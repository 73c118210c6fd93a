/*
 * Holds a bank code and name as a data class that also implements CharSequence; toString joins
 * them with one space, so code A and name B give "A B".
 */
package com.pelvotec.retrofit.model.fridaywallet

data class Bank(val code: String, val name: String): CharSequence {
    override val length: Int
        get() = 0

    override fun get(index: Int): Char {
        return ' '
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return ""
    }

    override fun toString(): String {
        return "$code $name"
    }

}
