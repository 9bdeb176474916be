// Stand-in for the Facebook SDK's activity result payload.
package sdk

class ResultPayload
