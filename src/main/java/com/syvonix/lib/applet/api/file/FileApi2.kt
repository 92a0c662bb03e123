/*
 * Sends applet file events to two helpers, each built once per instance with the same context and
 * ApiListener. Events such as saveFile, readFile, mkdir and unzip go to FileModuleHandler, which
 * is also given this object. The descriptor-style open, read, write, stat, fstat, truncate,
 * ftruncate and close go to FileApi. Names ending in Sync are answered by the returning invoke,
 * and the rest by the callback one. Activity results are passed to FileModuleHandler, so any
 * request it starts through an activity can finish.
 */
package com.syvonix.lib.applet.api.file

import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

/**
 * 小程序文件 API
 */
class FileApi2(
    context: Context,
    apiListener: ApiListener
) :
    SyncApi(context) {

    /**
     * Receives this API object in addition to the context and the listener.
     */
    private val fileSystem = FileModuleHandler(context, this, apiListener)
    /**
     * Handles the descriptor-style events in both their async and Sync forms.
     */
    private val fileDescriptor = FileApi(context, apiListener)

    /**
     * Any event that matches no branch is reported through callback.onFail, so an async caller
     * always gets an answer.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d("FileModule", "invoke(async) event=$event param=$param")
        // Some event names call handler methods with different names. For example, access calls
        // accessFile, fileToBase64 calls readFileAsBase64, getFileInfo calls getFileDigest, and
        // readdir calls readDirectoryPairResult.
        when (event) {
            "saveFile" -> fileSystem.saveFile(event, param, callback)
            "writeFile" -> fileSystem.writeFile(event, param, callback)
            "readFile" -> fileSystem.readFile(event, param, callback)
            "chooseFile" -> fileSystem.chooseFile(event, param, callback)
            "openDocument" -> fileSystem.openDocument(param, callback)
            "fileToBase64" -> fileSystem.readFileAsBase64(param, callback)
            "getSavedFileList" -> fileSystem.getSavedFileList(callback)
            "removeSavedFile" -> fileSystem.removeSavedFile(event, param, callback)
            "unlink" -> fileSystem.unlink(event, param, callback)
            "access" -> fileSystem.accessFile(event, param, callback)
            "rmdir" -> fileSystem.removeDirectory(event, param, callback)
            "mkdir" -> fileSystem.mkdir(event, param, callback)
            "rename" -> fileSystem.renameFile(event, param, callback)
            "copyFile" -> fileSystem.copyFile(event, param, callback)
            "appendFile" -> fileSystem.appendFile(event, param, callback)
            "readdir" -> fileSystem.readDirectoryPairResult(event, param, callback)
            "getSavedFileInfo" -> fileSystem.getSavedFileInfo(param, callback)
            "getFileInfo" -> fileSystem.getFileDigest(event, param, callback)
            "unzip" -> fileSystem.unzipFile(event, param, callback)
            "readZipEntry" -> fileSystem.readZipEntry(event, param, callback)
            "open" -> fileDescriptor.openAsync(event, param, callback)
            "read" -> fileDescriptor.readAsync(event, param, callback)
            "write" -> fileDescriptor.writeAsync(event, param, callback)
            "stat" -> fileDescriptor.statAsync(event, param, callback)
            "fstat" -> fileDescriptor.fstatAsync(event, param, callback)
            "close" -> fileDescriptor.closeAsync(event, param, callback)
            "truncate" -> fileDescriptor.truncateAsync(event, param, callback)
            "ftruncate" -> fileDescriptor.ftruncateAsync(event, param, callback)

            else -> callback.onFail()
        }
    }

    /**
     * The early returns inside the branches give the same value the when would give. readFileSync
     * is the only branch that logs its result before returning. An unknown event gives a non-null
     * string.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        FLog.d("FileModule", "invoke(sync) event=$event param=$param")
        return when (event) {
            "writeFileSync" -> {
                return fileSystem.writeFileSync(event, param)
            }
            "readFileSync" -> {
                val result = fileSystem.readFileSync(event, param)
                FLog.d("FileModule", "readFileSync result=$result")
                result
            }
            "accessSync" -> {
                return fileSystem.accessFileSync(event, param)
            }
            "renameSync" -> {
                return fileSystem.renameFileSync(event, param)
            }
            "copyFileSync" -> {
                return fileSystem.copyFileSync(event, param)
            }
            "appendFileSync" -> {
                return fileSystem.appendFileSync(event, param)
            }
            "unlinkSync" -> {
                return fileSystem.unlinkSync(event, param)
            }
            "rmdirSync" -> {
                return fileSystem.removeDirectorySync(event, param)
            }
            "mkdirSync" -> {
                return fileSystem.mkdirSync(event, param)
            }
            "readdirSync" -> {
                // readdirSync uses readDirectoryData, while async readdir uses
                // readDirectoryPairResult.
                return fileSystem.readDirectoryData(event, param)
            }
            "saveFileSync" -> {
                return fileSystem.saveFileSync(event, param)
            }

            "openSync" -> fileDescriptor.openSync(event, param)
            "readSync" -> fileDescriptor.readSync(event, param)
            "writeSync" -> fileDescriptor.writeSync(event, param)
            "statSync" -> fileDescriptor.statSync(event, param)
            "fstatSync" -> fileDescriptor.fstatSync(event, param)
            "closeSync" -> fileDescriptor.closeSync(event, param)
            "truncateSync" -> fileDescriptor.truncateSync(event, param)
            "ftruncateSync" -> fileDescriptor.ftruncateSync(event, param)

            else -> "";
        }
    }

    /**
     * Lists 47 events, 28 async and 19 Sync. Each one has a branch in exactly one of the two
     * invoke overloads, so keep this list in step with both when blocks.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            "saveFile",
            "removeSavedFile",
            "getFileInfo",
            "getSavedFileList",
            "getSavedFileInfo",
            "openDocument",
            "chooseFile",
            "fileToBase64",
            "writeFileSync",
            "writeFile",
            "readFileSync",
            "readFile",
            "access",
            "accessSync",
            "appendFile",
            "appendFileSync",
            "mkdir",
            "mkdirSync",
            "rmdir",
            "rmdirSync",
            "rename",
            "renameSync",
            "copyFile",
            "copyFileSync",
            "readdir",
            "readdirSync",
            "readZipEntry",
            "saveFileSync",
            "unlink",
            "unlinkSync",
            "unzip",
            "open",
            "openSync",
            "close",
            "closeSync",
            "stat",
            "statSync",
            "fstat",
            "fstatSync",
            "truncate",
            "truncateSync",
            "ftruncate",
            "ftruncateSync",
            "write",
            "writeSync",
            "read",
            "readSync"
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: ICallback
    ) {
        // The base class handles the result first, then the file handler receives the same result
        // and callback.
        super.onActivityResult(requestCode, resultCode, data, callback)
        fileSystem.onActivityResult(requestCode, resultCode, data, callback)
    }

}
