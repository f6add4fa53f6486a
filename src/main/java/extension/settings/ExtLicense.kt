package extension.settings

import de.psdev.licensesdialog.licenses.License
import j.a.a.h.a
import j.a.a.h.c_2
import j.a.a.h.l_2

/**
 * Each constant carries the License object the licenses dialog shows for a notice.
 */
enum class ExtLicense(val value: License) {
    Apache2(a()),
    BSD3Clause(c_2()),
    MIT(l_2())
}
