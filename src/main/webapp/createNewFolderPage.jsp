<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<f:view>
<h:form id="folder">
  <h:messages/>
  <h:outputText value="#{createNewFolderPage.uri}"/><br/>
  New folder: <h:inputText id="newFolder" value="#{createNewFolderPage.newFolder}"/>
  <h:commandButton id="create" value="Create" action="#{createNewFolderPage.create}"/>
  <h:commandButton id="back" value="Back" action="#{createNewFolderPage.goDisplayFolderListPage}" immediate="true"/>
</h:form>
</f:view>
