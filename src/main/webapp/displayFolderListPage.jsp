<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f"%>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h"%>
<f:view>
<h:form id="list">
  <h:messages/>
  <h:commandLink id="up" action="#{displayFolderListPage.open}"><h:outputText escape="false" value="<img src='#{displayFolderListPage.openParentImage}' alt='Up'/>"/><f:param name="uri" value="#{displayFolderListPage.folder.parentURI}"/></h:commandLink>
  <h:commandLink id="newFile" action="#{displayFolderListPage.goCreateNewFilePage}" rendered="#{displayFolderListPage.renderCreateNewFile}"><h:outputText escape="false" value="<img src='#{displayFolderListPage.createNewFileImage}' alt='New file'/>"/></h:commandLink>
  <h:commandLink id="newFolder" action="#{displayFolderListPage.goCreateNewFolderPage}" rendered="#{displayFolderListPage.renderCreateNewFolder}"><h:outputText escape="false" value="<img src='#{displayFolderListPage.createNewFolderImage}' alt='New folder'/>"/></h:commandLink>
  <h:commandLink id="upload" action="#{displayFolderListPage.goUploadFilePage}" rendered="#{displayFolderListPage.renderUploadFile}"><h:outputText escape="false" value="<img src='#{displayFolderListPage.uploadFileImage}' alt='Upload file'/>"/></h:commandLink>
  <h:outputText value="#{displayFolderListPage.uri}"/>
  <h:dataTable id="files" value="#{displayFolderListPage.files}" var="file">
    <h:column>
      <f:facet name="header"><h:outputText value="Name"/></f:facet>
      <h:commandLink id="open" action="#{displayFolderListPage.open}"><h:outputText value="#{file.baseName}"/><f:param name="uri" value="#{file.URI}"/></h:commandLink>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="Size"/></f:facet>
      <h:outputText value="#{file.formattedSize}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="Type"/></f:facet>
      <h:outputText value="#{file.contentType}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="Last modified"/></f:facet>
      <h:outputText value="#{file.formattedLastModifiedTime}"/>
    </h:column>
  </h:dataTable>
</h:form>
</f:view>
