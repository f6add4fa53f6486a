/*
 * Maps each of the three license kinds a notice can name to the licensesdialog License object that
 * supplies its text.
 */
package extension.settings

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20
import de.psdev.licensesdialog.licenses.BSD3ClauseLicense
import de.psdev.licensesdialog.licenses.License
import de.psdev.licensesdialog.licenses.MITLicense

enum class ExtLicense(val value: License) {
    Apache2(ApacheSoftwareLicense20()),
    BSD3Clause(BSD3ClauseLicense()),
    MIT(MITLicense())
}
