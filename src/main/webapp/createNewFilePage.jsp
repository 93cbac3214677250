<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<f:view>
<h:form id="file">
  <h:messages/>
  <h:outputText value="#{createNewFilePage.uri}"/><br/>
  New file: <h:inputText id="newFile" value="#{createNewFilePage.newFile}"/>
  <h:selectOneMenu id="type" value="#{createNewFilePage.type}"><f:selectItems value="#{createNewFilePage.types}"/></h:selectOneMenu>
  <h:commandButton id="next" value="Next" action="#{createNewFilePage.next}"/>
  <h:commandButton id="back" value="Back" action="#{createNewFilePage.goDisplayFolderListPage}" immediate="true"/>
</h:form>
</f:view>
