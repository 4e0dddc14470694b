// Stand-in for the IDE platform's licensing facade. The stand-in IDE holds no licence: it has no licence and no
// confirmation stamp for any product.
package com.intellij.ui

class LicensingFacade private constructor() {
  private val licenses: Map<String, String> = emptyMap()
  private val confirmationStamps: Map<String, String> = emptyMap()

  fun getLicense(productCode: String): String? = licenses[productCode]

  fun getConfirmationStamp(productCode: String): String? = confirmationStamps[productCode]

  companion object {
    private val instance = LicensingFacade()
    @JvmStatic fun getInstance(): LicensingFacade? = instance
  }
}
