/* Stand-in for the host framework's query tokenizer: splits a predicate into words, quoted
   texts, numbers and operators. */
package com.tridium.bql.compiler;

import java.util.ArrayList;
import java.util.List;

public class BqlTokenizer
{
  public BqlTokenizer(String text)
  {
    int i = 0;
    while (i < text.length())
    {
      char c = text.charAt(i);
      int start = i;
      if (Character.isWhitespace(c)) { i++; continue; }
      if (c == '\'' || c == '"')
      {
        i = text.indexOf(c, i + 1);
        if (i < 0) throw new IllegalArgumentException("Unclosed text in " + text);
        tokens.add(text.substring(start, ++i));
      }
      else if (Character.isLetterOrDigit(c) || c == '_' || c == '-')
      {
        while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || "_.-".indexOf(text.charAt(i)) >= 0)) i++;
        tokens.add(text.substring(start, i));
      }
      else if ("<>!".indexOf(c) >= 0 && i + 1 < text.length() && text.charAt(i + 1) == '=') tokens.add(text.substring(start, i += 2));
      else if ("=<>()".indexOf(c) >= 0) tokens.add(text.substring(start, ++i));
      else throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
    }
  }

  /** The next token, or null at the end. */
  public String peek() { return pos < tokens.size() ? tokens.get(pos) : null; }
  public String next() { return pos < tokens.size() ? tokens.get(pos++) : null; }

  private final List<String> tokens = new ArrayList<>();
  private int pos;
}
