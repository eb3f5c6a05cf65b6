/*
 * Tests SenWrapper only through GATE's Factory, as a host would. startGate initialises GATE once
 * and registers target/classes before any test runs. create builds the resource from a Sen home
 * directory, and annotate runs it with stubs/sen as home over a four-morpheme sentence. The tests
 * check init's path checks and the sen.home property, the Morph annotations and their features,
 * and output to a named set.
 */
package jp.co.elleza.jgate;

import static org.junit.Assert.*;

import gate.Annotation;
import gate.Document;
import gate.Factory;
import gate.FeatureMap;
import gate.Gate;
import gate.ProcessingResource;
import gate.creole.ExecutionException;
import gate.creole.Plugin;
import gate.creole.ResourceInstantiationException;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class SenWrapperTest
{
  @BeforeClass
  public static void startGate() throws Exception
  {
    Gate.init();
    Gate.getCreoleRegister().registerPlugin(new Plugin.Directory(new File("target/classes").toURI().toURL()));
  }

  private static ProcessingResource create(String senHome) throws Exception
  {
    FeatureMap params = Factory.newFeatureMap();
    params.put("senHomeURL", new File(senHome).toURI().toURL());
    return (ProcessingResource) Factory.createResource("jp.co.elleza.jgate.SenWrapper", params);
  }

  private static Document annotate(String outputASname) throws Exception
  {
    ProcessingResource sen = create("stubs/sen");
    Document document = Factory.newDocument("東京に行く。");
    sen.setParameterValue("document", document);
    sen.setParameterValue("outputASname", outputASname);
    sen.execute();
    return document;
  }

  @Test
  public void initSetsSenHomeAndRejectsBadPaths() throws Exception
  {
    // File.toURI encodes the space in this path, so the assertion below checks that the wrapper
    // turns the URL back into the plain absolute path.
    File spaced = new File("target/sen home/bin");
    spaced.mkdirs();
    new File(spaced, "sen.bat").createNewFile();
    create("target/sen home");
    assertEquals(new File("target/sen home").getAbsolutePath(), System.getProperty("sen.home"));
    // A missing directory, a plain file and the stubs directory must each make init throw
    // ResourceInstantiationException.
    for (String bad : new String[] {"no/such/dir", "pom.xml", "stubs"}) {
      try {
        create(bad);
        fail(bad);
      } catch (ResourceInstantiationException expected) {
      }
    }
  }

  @Test
  public void executeAddsMorphAnnotations() throws Exception
  {
    // A null outputASname writes to the default set; the sentence splits into 東京, に, 行く and 。, so
    // the third morph, 行く, spans offsets 3 to 5.
    List<Annotation> morphs = annotate(null).getAnnotations().get("Morph").inDocumentOrder();
    assertEquals(4, morphs.size());
    Annotation verb = morphs.get(2);
    assertEquals(3L, (long) verb.getStartNode().getOffset());
    assertEquals(5L, (long) verb.getEndNode().getOffset());
    FeatureMap tokyo = morphs.get(0).getFeatures();
    assertEquals("東京", tokyo.get("string"));
    // assertEquals uses equals, so length must be stored as a String while start and end must be
    // Integers.
    assertEquals("2", tokyo.get("length"));
    assertEquals(0, tokyo.get("start"));
    assertEquals(2, tokyo.get("end"));
    assertEquals("名詞", tokyo.get("POS"));
    // POS holds only the first part-of-speech level and POSdetail the remaining levels joined with
    // no separator.
    assertEquals("固有名詞地域一般", tokyo.get("POSdetail"));
    assertEquals("東京", tokyo.get("basic"));
    assertEquals("トウキョウ", tokyo.get("reading"));
    assertEquals("トーキョー", tokyo.get("pronunciation"));
    try {
      // Running a freshly created resource with no document set must raise ExecutionException.
      create("stubs/sen").execute();
      fail("no document");
    } catch (ExecutionException expected) {
    }
  }

  @Test
  public void executeWritesToNamedSet() throws Exception
  {
    Document document = annotate("Sen");
    assertEquals(4, document.getAnnotations("Sen").get("Morph").size());
    // With a named output set, the default annotation set must stay empty.
    assertTrue(document.getAnnotations().isEmpty());
  }
}
