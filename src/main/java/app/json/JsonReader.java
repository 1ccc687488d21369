/*
 * Wraps a Jackson JsonParser so that parsing code can use several method names for the same three
 * parser reads: text, current name, and number. The public currentToken field holds the last token
 * seen through nextToken, so callers can test it without another parser call. Only nextToken and
 * advance move the stream.
 */
package app.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * The app's reader over a Jackson JsonParser, as a streamed server reply hands it to a
 * ResultCallback. currentToken follows every nextToken call made through this reader. The value
 * readers (readString, getInt, nextLong ...) read the value the parser stands on and do not move
 * it; the name readers give the current field name.
 */
public final class JsonReader
{
  public final JsonParser parser;
  /**
   * This is updated only by nextToken. Calling parser.nextToken directly leaves it holding the old
   * token.
   */
  public JsonToken currentToken;

  public JsonReader(JsonParser parser) {
    this.parser = parser;
    // Seeded from the parser so that a parser already standing on START_OBJECT is recognised
    // without advancing. A parser that has not started yet gives null.
    this.currentToken = parser.currentToken();
  }

  public JsonToken nextToken() throws IOException {
    currentToken = parser.nextToken();
    return currentToken;
  }

  public JsonToken getToken() {
    return currentToken;
  }

  /**
   * Same as nextToken, so currentToken stays in step.
   */
  public JsonToken advance() throws IOException {
    return nextToken();
  }

  public String fieldName() throws IOException {
    return parser.getCurrentName();
  }

  public String getCurrentName() throws IOException {
    return parser.getCurrentName();
  }

  public String currentName() throws IOException {
    return parser.getCurrentName();
  }

  public String getFieldName() throws IOException {
    return parser.getCurrentName();
  }

  /**
   * Despite the name, this returns the current name and does not move the parser, the same as
   * fieldName.
   */
  public String nextFieldName() throws IOException {
    return parser.getCurrentName();
  }

  public String readFieldName() throws IOException {
    return parser.getCurrentName();
  }

  public String nextName() throws IOException {
    return parser.getCurrentName();
  }

  public String getText() throws IOException {
    return parser.getText();
  }

  public String readText() throws IOException {
    return parser.getText();
  }

  public String readString() throws IOException {
    return parser.getText();
  }

  public String getString() throws IOException {
    return parser.getText();
  }

  public String nextString() throws IOException {
    return parser.getText();
  }

  /**
   * Jackson throws when the current token is not numeric or its value does not fit an int.
   */
  public int getIntValue() throws IOException {
    return parser.getIntValue();
  }

  public int getInt() throws IOException {
    return parser.getIntValue();
  }

  public int readInt() throws IOException {
    return parser.getIntValue();
  }

  public int nextInt() throws IOException {
    return parser.getIntValue();
  }

  public long getLongValue() throws IOException {
    return parser.getLongValue();
  }

  public long getLong() throws IOException {
    return parser.getLongValue();
  }

  public long readLong() throws IOException {
    return parser.getLongValue();
  }

  public long nextLong() throws IOException {
    return parser.getLongValue();
  }

  public String valueAsText() throws IOException {
    return parser.getText();
  }

  public int valueAsInt() throws IOException {
    return parser.getIntValue();
  }

  public long valueAsLong() throws IOException {
    return parser.getLongValue();
  }

  /**
   * Reads the current value as a double and does not advance, like the other next* value readers.
   */
  public double nextDouble() throws IOException {
    return parser.getDoubleValue();
  }
}
