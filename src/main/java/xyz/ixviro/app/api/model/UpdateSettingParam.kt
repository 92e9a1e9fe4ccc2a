/*
 * Carries a tool type and the new Int value for a setting update.
 */
package xyz.ixviro.app.api.model

class UpdateSettingParam(
    val toolType: Int = 0,
    val value: Int = 0,
)
