/*
 * GATE Embedded example that does the host's part: runs the Sen wrapper over a UTF-8 text file and
 * prints its Morph annotations. Arguments: Sen install directory, text file, [output set name].
 */
package jp.co.elleza.jgate;

import gate.Annotation;
import gate.Document;
import gate.Factory;
import gate.FeatureMap;
import gate.Gate;
import gate.ProcessingResource;
import gate.creole.Plugin;
import gate.creole.ResourceInstantiationException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SenWrapperExample
{
  public static void main(String[] args) throws Exception
  {
    Gate.init();
    // Registers target/classes as a CREOLE plugin directory by a relative path, so the program
    // must run from the project root after SenWrapper is compiled there.
    Gate.getCreoleRegister().registerPlugin(new Plugin.Directory(new File("target/classes").toURI().toURL()));
    FeatureMap params = Factory.newFeatureMap();
    // The first argument becomes the senHomeURL init parameter; if SenWrapper rejects the
    // directory, createResource throws and the exception is printed before exiting with status 1.
    params.put("senHomeURL", new File(args[0]).toURI().toURL());
    ProcessingResource sen;
    try {
      sen = (ProcessingResource) Factory.createResource("jp.co.elleza.jgate.SenWrapper", params);
    } catch (ResourceInstantiationException e) {
      System.err.println(e);
      System.exit(1);
      // This return never runs after System.exit, but without it the compiler would see sen as
      // possibly unassigned below.
      return;
    }
    String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
    Document document = Factory.newDocument(text);
    String setName = args.length > 2 ? args[2] : "";
    sen.setParameterValue("document", document);
    // outputASname is set only when a third argument is given; otherwise the wrapper keeps its
    // default output set.
    if (args.length > 2) sen.setParameterValue("outputASname", setName);
    sen.execute();
    // Each Morph annotation prints in document order as the set name, its start-end character
    // offsets and its whole feature map.
    for (Annotation morph : document.getAnnotations(setName).get("Morph").inDocumentOrder()) {
      System.out.println(setName + " " + morph.getStartNode().getOffset() + "-"
          + morph.getEndNode().getOffset() + " " + morph.getFeatures());
    }
  }
}
