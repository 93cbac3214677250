<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t"%>
<f:view>
<h:form id="upload" enctype="multipart/form-data">
  <h:messages globalOnly="true"/>
  <h:outputText value="#{uploadFilePage.uri}"/><br/>
  <t:inputFileUpload id="file" value="#{uploadFilePage.uploadedFile}" required="true"/><h:message for="file"/>
  <h:commandButton id="upload" value="Upload" action="#{uploadFilePage.upload}"/>
  <h:commandButton id="back" value="Back" action="#{uploadFilePage.goDisplayFolderListPage}" immediate="true"/>
</h:form>
</f:view>
