package app.api

/**
 * The discovery content service (api.ServiceFactory index 0 and 1). Its calls go through
 * app.bridge's fetchRecords and submitReceipt, which are not in the tree yet, so none is declared.
 */
interface DiscoveryApi
