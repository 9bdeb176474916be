// Stand-in for the Facebook SDK's request batch.
package sdk

import requests.PostRequest

class RequestBatch(val requests: List<PostRequest>)
