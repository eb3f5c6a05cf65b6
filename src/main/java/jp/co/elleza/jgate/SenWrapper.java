/*
 * Runs the Sen morphological analyzer over a GATE document's text and records each token as a
 * "Morph" annotation. init checks the configured install directory and copies its path into the
 * sen.home system property. execute then gets the tagger, picks the target annotation set and adds
 * one annotation per token. Each annotation carries the token's offsets, part of speech split into
 * a main category and detail, base form, reading and pronunciation.
 */
package jp.co.elleza.jgate;

import gate.AnnotationSet;
import gate.Factory;
import gate.FeatureMap;
import gate.ProcessingResource;
import gate.Resource;
import gate.creole.AbstractLanguageAnalyser;
import gate.creole.ExecutionException;
import gate.creole.ResourceInstantiationException;
import gate.util.Files;
import gate.util.GateRuntimeException;

import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;

import net.java.sen.StringTagger;
import net.java.sen.Token;

public class SenWrapper extends AbstractLanguageAnalyser implements ProcessingResource 
{

  private String encoding;
  private String outputASname;
  private URL senHomeURL;

  public Resource init() throws ResourceInstantiationException
  {
    fireProgressChanged(0);
    super.init();
    fireStatusChanged("Creating sen wrapper.");
    
    // Fails on a missing directory or one without bin/sen.bat. A null senHomeURL throws from
    // Files.fileFromURL rather than returning false.
    if (!checkSen(senHomeURL))
    {
        throw new ResourceInstantiationException("Initialization of SenWrppper is failed.");
    }
    System.setProperty("sen.home", Files.fileFromURL(senHomeURL).getPath());

    fireProgressChanged(100);
    fireProcessFinished();
    return this;
  }

  /**
   * Returns true only when the URL's path exists, is a directory and contains bin/sen.bat. Each
   * failed check prints its reason to standard output and returns false.
   */
  protected boolean checkSen(URL url)
  {
    File localFile = Files.fileFromURL(url);
    if (!localFile.exists()) {
      System.out.println("The path specified for the sen install path doesn't exist.");
      return false;
    }

    if (!localFile.isDirectory()) {
      System.out.println("The path specified for the sen install path is not directory.");
      return false;
    }

    localFile = new File(localFile.getPath() + "/bin/sen.bat");

    if (!localFile.exists()) {
      System.out.println("The path specified for the sen install path is not correct.");
      return false;
    }

    return true;
  }

  public void execute()
    throws ExecutionException
  {
	StringTagger tagger = null;
    Token[] tokens;
    Token token;
	
    try {
      fireProgressChanged(0);
      if (document == null) throw new GateRuntimeException("No document to process !");
      String strContent = document.getContent().toString();

    AnnotationSet outputAS = null;
      // A null or empty name selects the document's default annotation set.
      if ((outputASname != null) && (!outputASname.equals("")))
      {
        outputAS = document.getAnnotations(outputASname);
      }
      else
      {
        outputAS = document.getAnnotations();
      } 
      
      tagger = StringTagger.getInstance();
      tokens = tagger.analyze(strContent);
      double progressThreshold = 0.1D;
      

      if (tokens != null)
      {
    	  for (int n = 0; n < tokens.length; n++) {
    		  token = tokens[n];
    		  String strSeq = token.toString();
    		  int nLength = token.length();
    		  int nStart = token.start();
    		  int nEnd = token.end();

    		  FeatureMap tokenfeats = Factory.newFeatureMap();

    		  // Length is stored as a String, while start and end are stored as Integer values.
    		  tokenfeats.put("string", strSeq);
    		  tokenfeats.put("length", Integer.toString(nLength));
    		  tokenfeats.put("start", new Integer(nStart));
    		  tokenfeats.put("end", new Integer(nEnd));
    		  
    		  // the first part of the hyphen-separated POS is the main category, the rest is joined as detail
    		  String strPos = token.getPos();
    		  StringTokenizer posTokens = new StringTokenizer(strPos,"-");
    		  // The first segment becomes POS and the rest are concatenated without hyphens, so
    		  // "A-B-C" gives POS "A" and POSdetail "BC". An empty POS makes nextToken throw,
    		  // which the outer catch rethrows as an ExecutionException.
    		  tokenfeats.put("POS", posTokens.nextToken());
    		  String strPOSdetail = "";
    		  while (posTokens.hasMoreTokens()) {
    			  strPOSdetail = strPOSdetail+posTokens.nextToken();
    		  }
    		  tokenfeats.put("POSdetail",strPOSdetail);
    		  tokenfeats.put("basic", token.getBasicString());
    		  tokenfeats.put("reading", token.getReading());
    		  tokenfeats.put("pronunciation", token.getPronunciation());
    		  
    		  // The token's own start and end offsets become the annotation span.
    		  outputAS.add(new Long(nStart), new Long(nEnd), "Morph", tokenfeats);

    		  // n / tokens.length is integer division and is 0 for every index, so this branch
    		  // runs for each token. With 4 tokens, progress is reported as 0, 25, 50 and 75
    		  // before the final 100.
    		  if (progressThreshold > n / tokens.length)
    		  {
    			  progressThreshold += 0.1D;
    			  fireProgressChanged(n * 100 / tokens.length);
    		  }
    	  }
      }

      fireProgressChanged(100);
    } catch (Exception e) {
      throw new ExecutionException(e);
    }
  }

  public void setEncoding(String strEncoding)
  {
    encoding = strEncoding;
  }

  public String getEncoding()
  {
    return encoding;
  }

  public void setoutputASname(String strOutputASname)
  {
    outputASname = strOutputASname;
  }

  public String getoutputASname()
  {
    return outputASname;
  }

  public URL getSenHomeURL() {
    return senHomeURL;
  }

  public void setSenHomeURL(URL senHomeURL) {
    this.senHomeURL = senHomeURL;
  }
}
