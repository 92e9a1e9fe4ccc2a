/*
 * A setting entry with a name, a String-to-Int option map, a tool type and its current Int value.
 */
package xyz.ixviro.app.api.model

data class UPISettingItem(
    val name: String = "",
    val selectMap: Map<String, Int> = emptyMap(),
    val toolType: Int = 0,
    val value: Int = 0,
)
