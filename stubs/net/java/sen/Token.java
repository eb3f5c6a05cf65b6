/*
 * Stand-in for Sen's Token: hands on one token of Kuromoji's IPADIC tokenizer.
 */
package net.java.sen;

public class Token
{
  private final com.atilika.kuromoji.ipadic.Token token;

  Token(com.atilika.kuromoji.ipadic.Token token)
  {
    this.token = token;
  }

  public String toString() { return token.getSurface(); }
  public int length() { return token.getSurface().length(); }
  public int start() { return token.getPosition(); }
  public int end() { return start() + length(); }
  public String getBasicString() { return token.getBaseForm(); }
  public String getReading() { return token.getReading(); }
  public String getPronunciation() { return token.getPronunciation(); }

  /** The IPADIC part-of-speech levels that are not "*", joined with "-". */
  public String getPos()
  {
    String[] levels = { token.getPartOfSpeechLevel1(), token.getPartOfSpeechLevel2(),
        token.getPartOfSpeechLevel3(), token.getPartOfSpeechLevel4() };
    StringBuilder pos = new StringBuilder();
    for (String level : levels) {
      if (level.equals("*")) continue;
      if (pos.length() > 0) pos.append('-');
      pos.append(level);
    }
    return pos.toString();
  }
}
