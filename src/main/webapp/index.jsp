<jsp:forward page="displayFolderListPage.jsf"/>
