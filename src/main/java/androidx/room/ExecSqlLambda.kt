package androidx.room

import androidx.sqlite.SQLiteStatement
import kotlin.jvm.internal.Lambda

// classId 0 steps the statement once; any other id collects column 0 of every row into a set
class ExecSqlLambda(arity: Int, private val classId: Int) : Lambda<Any>(arity), Function1<SQLiteStatement, Any> {
    override fun invoke(statement: SQLiteStatement): Any = when(classId) {
        0 -> statement.step()
        else -> buildSet {
                while (statement.step()) {
                    // Column 0 is narrowed from Long to Int, so values outside the Int range wrap
                    // around, and duplicate values collapse in the set.
                    add(statement.getLong(0).toInt())
                }
            }
    }

    companion object {
        val INSTANCE: Function1<SQLiteStatement, Any> = ExecSqlLambda(1, 0)
        val INSTANCE1: Function1<SQLiteStatement, Any> = ExecSqlLambda(1, 1)
    }
}
