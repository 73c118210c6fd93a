package io.privonor.joshi

import java.io.IOException
import java.math.BigDecimal

/**
 * Reads one JSON document from text, token by token. A value's token is read when it is peeked;
 * the next* methods hand it over and move on.
 */
class JsonReader internal constructor(private val input: String) {

    enum class Token { BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT }

    /** The names that [selectName] looks for, in order. */
    class Options private constructor(internal val strings: Array<out String>) {
        companion object {
            @JvmStatic
            fun of(vararg strings: String): Options = Options(strings.clone())
        }
    }

    /** Lenient reading also takes unquoted or single-quoted names and strings and NaN/Infinity. */
    var isLenient = false

    private var pos = 0
    private var stackSize = 1
    private var scopes = IntArray(32).also { it[0] = EMPTY_DOCUMENT }
    private var pathNames = arrayOfNulls<String>(32)
    private var pathIndices = IntArray(32)
    private var peeked: Token? = null
    private var peekedText: String? = null

    /** Where the reader stands, such as `$.items[2].name`. */
    val path: String
        get() = buildString {
            append('$')
            for (i in 0 until stackSize) {
                when (scopes[i]) {
                    EMPTY_ARRAY, NONEMPTY_ARRAY -> append('[').append(pathIndices[i]).append(']')
                    EMPTY_OBJECT, DANGLING_NAME, NONEMPTY_OBJECT -> pathNames[i]?.let { append('.').append(it) }
                }
            }
        }

    fun peek(): Token {
        peeked?.let { return it }
        val token = when (scopes[stackSize - 1]) {
            EMPTY_ARRAY -> {
                scopes[stackSize - 1] = NONEMPTY_ARRAY
                val c = nextNonWhitespace()
                if (c == ']'.code) Token.END_ARRAY else readValue(c)
            }
            NONEMPTY_ARRAY -> when (val c = nextNonWhitespace()) {
                ']'.code -> Token.END_ARRAY
                ','.code -> readValue(nextNonWhitespace())
                else -> throw syntaxError("Unterminated array", c)
            }
            EMPTY_OBJECT, NONEMPTY_OBJECT -> {
                val empty = scopes[stackSize - 1] == EMPTY_OBJECT
                scopes[stackSize - 1] = DANGLING_NAME
                var c = nextNonWhitespace()
                if (c == '}'.code) {
                    Token.END_OBJECT
                } else {
                    if (!empty) {
                        if (c != ','.code) throw syntaxError("Unterminated object", c)
                        c = nextNonWhitespace()
                    }
                    peekedText = readText(c, name = true)
                    Token.NAME
                }
            }
            DANGLING_NAME -> {
                scopes[stackSize - 1] = NONEMPTY_OBJECT
                val c = nextNonWhitespace()
                if (c != ':'.code && !(isLenient && c == '='.code)) throw syntaxError("Expected ':'", c)
                readValue(nextNonWhitespace())
            }
            EMPTY_DOCUMENT -> {
                scopes[stackSize - 1] = NONEMPTY_DOCUMENT
                readValue(nextNonWhitespace())
            }
            else -> {
                val c = nextNonWhitespace()
                if (c == -1) Token.END_DOCUMENT
                else if (isLenient) readValue(c)
                else throw syntaxError("Expected end of document", c)
            }
        }
        peeked = token
        return token
    }

    fun hasNext(): Boolean {
        val token = peek()
        return token != Token.END_OBJECT && token != Token.END_ARRAY && token != Token.END_DOCUMENT
    }

    fun beginObject() = push(Token.BEGIN_OBJECT, EMPTY_OBJECT)

    fun beginArray() = push(Token.BEGIN_ARRAY, EMPTY_ARRAY)

    fun endObject() = pop(Token.END_OBJECT)

    fun endArray() = pop(Token.END_ARRAY)

    fun nextName(): String {
        val name = take(Token.NAME)
        pathNames[stackSize - 1] = name
        return name
    }

    /** Returns the index of the next name in [options] and takes it, or -1 and leaves it. */
    fun selectName(options: Options): Int {
        if (peek() != Token.NAME) return -1
        val index = options.strings.indexOf(peekedText)
        if (index != -1) nextName()
        return index
    }

    fun skipName() {
        take(Token.NAME)
        pathNames[stackSize - 1] = "null"
    }

    fun nextString(): String {
        val token = peek()
        if (token != Token.STRING && token != Token.NUMBER) throw unexpected("a string", token)
        return takeValue()
    }

    fun nextBoolean(): Boolean {
        if (peek() != Token.BOOLEAN) throw unexpected("a boolean", peek())
        return takeValue() == "true"
    }

    fun <T> nextNull(): T? {
        if (peek() != Token.NULL) throw unexpected("null", peek())
        takeValue()
        return null
    }

    fun nextDouble(): Double {
        val token = peek()
        if (token != Token.NUMBER && token != Token.STRING) throw unexpected("a double", token)
        val text = peekedText!!
        val result = text.toDoubleOrNull() ?: throw JsonDataException("Expected a double but was $text at path $path")
        if (!isLenient && (result.isNaN() || result.isInfinite())) {
            throw IOException("JSON forbids NaN and infinities: $result at path $path")
        }
        takeValue()
        return result
    }

    fun nextLong(): Long {
        val token = peek()
        if (token != Token.NUMBER && token != Token.STRING) throw unexpected("a long", token)
        val text = peekedText!!
        val result = text.toLongOrNull()
            ?: try {
                BigDecimal(text).longValueExact()
            } catch (e: RuntimeException) {
                throw JsonDataException("Expected a long but was $text at path $path")
            }
        takeValue()
        return result
    }

    fun nextInt(): Int {
        val token = peek()
        if (token != Token.NUMBER && token != Token.STRING) throw unexpected("an int", token)
        val text = peekedText!!
        val result = text.toIntOrNull()
            ?: try {
                BigDecimal(text).intValueExact()
            } catch (e: RuntimeException) {
                throw JsonDataException("Expected an int but was $text at path $path")
            }
        takeValue()
        return result
    }

    /** Skips the next value, with all that it holds. */
    fun skipValue() {
        var depth = 0
        do {
            when (peek()) {
                Token.BEGIN_ARRAY -> { beginArray(); depth++ }
                Token.BEGIN_OBJECT -> { beginObject(); depth++ }
                Token.END_ARRAY -> { endArray(); depth-- }
                Token.END_OBJECT -> { endObject(); depth-- }
                Token.NAME -> skipName()
                Token.END_DOCUMENT -> throw JsonDataException("Expected a value but was END_DOCUMENT at path $path")
                else -> takeValue()
            }
        } while (depth > 0)
    }

    private fun push(expected: Token, scope: Int) {
        if (peek() != expected) throw unexpected(expected.name, peek())
        peeked = null
        if (stackSize == scopes.size) {
            scopes = scopes.copyOf(stackSize * 2)
            pathNames = pathNames.copyOf(stackSize * 2)
            pathIndices = pathIndices.copyOf(stackSize * 2)
        }
        scopes[stackSize] = scope
        pathNames[stackSize] = null
        pathIndices[stackSize] = 0
        stackSize++
    }

    private fun pop(expected: Token) {
        if (peek() != expected) throw unexpected(expected.name, peek())
        peeked = null
        stackSize--
        pathNames[stackSize] = null
        pathIndices[stackSize - 1]++
    }

    private fun take(expected: Token): String {
        if (peek() != expected) throw unexpected(expected.name, peek())
        peeked = null
        return peekedText!!
    }

    private fun takeValue(): String {
        peeked = null
        pathIndices[stackSize - 1]++
        return peekedText!!
    }

    private fun readValue(c: Int): Token = when (c) {
        '{'.code -> Token.BEGIN_OBJECT
        '['.code -> Token.BEGIN_ARRAY
        '"'.code -> { peekedText = readQuoted('"'); Token.STRING }
        else -> {
            val text = readText(c, name = false)
            peekedText = text
            when {
                c == '\''.code && isLenient -> Token.STRING
                text == "true" || text == "false" -> Token.BOOLEAN
                text == "null" -> Token.NULL
                text[0] == '-' || text[0].isDigit() -> Token.NUMBER
                isLenient -> Token.STRING
                else -> throw syntaxError("Expected value", c)
            }
        }
    }

    /** Reads a quoted name or string, or (lenient, or a literal) the plain text up to a delimiter. */
    private fun readText(c: Int, name: Boolean): String {
        val message = if (name) "Expected name" else "Expected value"
        if (c == '"'.code) return readQuoted('"')
        if (c == '\''.code && isLenient) return readQuoted('\'')
        if (c == -1) throw syntaxError(message, c)
        val start = pos - 1
        while (pos < input.length && input[pos] !in DELIMITERS && !input[pos].isWhitespace()) pos++
        val text = input.substring(start, pos)
        if (text.isEmpty()) throw syntaxError(message, c)
        if (name && !isLenient) throw syntaxError(message, c)
        return text
    }

    private fun readQuoted(quote: Char): String {
        val builder = StringBuilder()
        while (pos < input.length) {
            val c = input[pos++]
            when {
                c == quote -> return builder.toString()
                c == '\\' -> {
                    if (pos >= input.length) break
                    when (val e = input[pos++]) {
                        'b' -> builder.append('\b')
                        'f' -> builder.append('\u000c')
                        'n' -> builder.append('\n')
                        'r' -> builder.append('\r')
                        't' -> builder.append('\t')
                        'u' -> {
                            if (pos + 4 > input.length) throw syntaxError("Unterminated escape", -1)
                            val hex = input.substring(pos, pos + 4).toIntOrNull(16)
                                ?: throw syntaxError("Invalid escape \\u${input.substring(pos, pos + 4)}", -1)
                            builder.append(hex.toChar())
                            pos += 4
                        }
                        else -> builder.append(e)
                    }
                }
                else -> builder.append(c)
            }
        }
        throw syntaxError("Unterminated string", -1)
    }

    private fun nextNonWhitespace(): Int {
        while (pos < input.length) {
            val c = input[pos++]
            if (!c.isWhitespace()) return c.code
        }
        return -1
    }

    private fun unexpected(expected: String, actual: Token) =
        JsonDataException("Expected $expected but was $actual at path $path")

    private fun syntaxError(message: String, c: Int) =
        IOException("$message at path $path" + if (c == -1) "" else " near '${c.toChar()}'")

    private companion object {
        const val EMPTY_ARRAY = 1
        const val NONEMPTY_ARRAY = 2
        const val EMPTY_OBJECT = 3
        const val DANGLING_NAME = 4
        const val NONEMPTY_OBJECT = 5
        const val EMPTY_DOCUMENT = 6
        const val NONEMPTY_DOCUMENT = 7
        const val DELIMITERS = ",:[]{}=\"'"
    }
}
