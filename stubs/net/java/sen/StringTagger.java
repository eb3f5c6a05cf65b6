/*
 * Stand-in for Sen's StringTagger: hands the analysis on to Kuromoji's IPADIC tokenizer.
 */
package net.java.sen;

import java.util.List;

import com.atilika.kuromoji.ipadic.Tokenizer;

public class StringTagger
{
  private static StringTagger instance;
  private final Tokenizer tokenizer = new Tokenizer();

  public static synchronized StringTagger getInstance()
  {
    if (instance == null) instance = new StringTagger();
    return instance;
  }

  public Token[] analyze(String text)
  {
    List<com.atilika.kuromoji.ipadic.Token> found = tokenizer.tokenize(text);
    Token[] tokens = new Token[found.size()];
    for (int n = 0; n < tokens.length; n++) tokens[n] = new Token(found.get(n));
    return tokens;
  }
}
