// Stand-in for an SDK callback that receives a file.
package files

import java.io.File

interface FileCallback {
    fun onFile(result: File)
}
