/*
 * Value classes that Gson fills from the config endpoints: a camera title, upload credentials and
 * folder, and picture categories with target sizes.
 */
package app.camera.model

class CameraConfig(val title: String?)

class EditConfig(
    val endpoint: String, val bucketName: String, val accessKeyId: String,
    val accessKeySecret: String, val securityToken: String, val dir: String,
)

class CommonConfig(val categories: List<Category>?)

class Category(val code: String?, val name: String?, val fromPage: String?, val reqWidth: Int, val reqHeight: Int)
