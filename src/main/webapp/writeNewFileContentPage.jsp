<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<f:view>
<h:form id="content">
  <h:messages/>
  <h:outputText value="#{writeNewFileContentPage.newFile}"/> (<h:outputText value="#{writeNewFileContentPage.type}"/>)<br/>
  <h:inputTextarea id="content" value="#{writeNewFileContentPage.content}" rows="20" cols="80"/><br/>
  <h:commandButton id="save" value="Save" action="#{writeNewFileContentPage.save}"/>
  <h:commandButton id="back" value="Back" action="#{writeNewFileContentPage.goDisplayFolderListPage}" immediate="true"/>
</h:form>
</f:view>
