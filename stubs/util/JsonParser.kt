// Stand-in for kotlinx.serialization's JSON lexer (AbstractJsonLexer over a string), under the
// renamed name util.JsonParser, with the token codes the tree reader checks: 0 other (a literal),
// 1 quote, 2 escape, 3 whitespace, 4 comma, 5 colon, 6 and 7 begin and end of an object, 8 and 9
// begin and end of an array, 10 end of the input.
package util

import kotlinx.serialization.SerializationException
import parsing.TokenNames

class JsonParser(val source: String) {

    /**
     * The index of the next character to read.
     */
    var position: Int = 0

    private fun tokenClass(c: Char): Byte = when (c) {
        '"' -> TokenNames.STRING
        '\\' -> TokenNames.STRING_ESCAPE
        ' ', '\n', '\r', '\t' -> TokenNames.WHITESPACE
        ',' -> TokenNames.COMMA
        ':' -> TokenNames.COLON
        '{' -> TokenNames.BEGIN_OBJECT
        '}' -> TokenNames.END_OBJECT
        '[' -> TokenNames.BEGIN_LIST
        ']' -> TokenNames.END_LIST
        else -> TokenNames.OTHER
    }

    private fun skipWhitespace() {
        while (position < source.length && tokenClass(source[position]) == TokenNames.WHITESPACE) {
            position++
        }
    }

    /**
     * The next token, without consuming it.
     */
    fun peekToken(): Byte {
        skipWhitespace()
        return if (position < source.length) tokenClass(source[position]) else TokenNames.EOF
    }

    /**
     * Consumes the next character that is not whitespace and gives its token.
     */
    fun nextToken(): Byte {
        skipWhitespace()
        if (position >= source.length) {
            return TokenNames.EOF
        }
        return tokenClass(source[position++])
    }

    /**
     * Consumes the next token, which must be the expected one.
     */
    fun consumeToken(expected: Byte): Byte {
        val start = position
        val token = nextToken()
        if (token != expected) {
            val had = if (position > start && position <= source.length) "'" + source[position - 1] + "'" else "EOF"
            fail("Expected " + TokenNames.describe(expected) + ", but had " + had + " instead", position - 1)
        }
        return token
    }

    /**
     * True when a value or key starts next (not the end of an object or array, a colon or a
     * comma, nor the end of the input).
     */
    fun canConsumeValue(): Boolean {
        skipWhitespace()
        if (position >= source.length) {
            return false
        }
        return when (source[position]) {
            '}', ']', ':', ',' -> false
            else -> true
        }
    }

    /**
     * Reads a quoted string, with its escapes resolved.
     */
    fun consumeString(): String {
        consumeToken(TokenNames.STRING)
        val builder = StringBuilder()
        while (true) {
            if (position >= source.length) {
                fail("Expected quotation mark '\"', but had 'EOF' instead")
            }
            val c = source[position++]
            when (c) {
                '"' -> return builder.toString()
                '\\' -> builder.append(readEscape())
                else -> builder.append(c)
            }
        }
    }

    private fun readEscape(): Char {
        if (position >= source.length) {
            fail("Expected escape sequence to continue, got EOF")
        }
        return when (val c = source[position++]) {
            '"' -> '"'
            '\\' -> '\\'
            '/' -> '/'
            'b' -> '\b'
            'f' -> '\u000c'
            'n' -> '\n'
            'r' -> '\r'
            't' -> '\t'
            'u' -> {
                if (position + 4 > source.length) {
                    fail("Unexpected EOF during unicode escape")
                }
                val hex = source.substring(position, position + 4)
                val code = hex.toIntOrNull(16) ?: fail("Invalid toHexChar char in unicode escape")
                position += 4
                code.toChar()
            }
            else -> fail("Invalid escaped char '$c'")
        }
    }

    /**
     * Reads a quoted string, or else an unquoted literal up to the next token.
     */
    fun consumeStringLenient(): String {
        skipWhitespace()
        if (position >= source.length) {
            fail("EOF")
        }
        val token = tokenClass(source[position])
        if (token == TokenNames.STRING) {
            return consumeString()
        }
        if (token != TokenNames.OTHER) {
            fail("Expected beginning of the string, but got " + source[position])
        }
        val start = position
        while (position < source.length && tokenClass(source[position]) == TokenNames.OTHER) {
            position++
        }
        return source.substring(start, position)
    }

    fun fail(message: String, at: Int = position): Nothing {
        throw SerializationException("Unexpected JSON token at offset $at: $message")
    }
}
