/*
 * Builds the fixed list of fields that the stock fields GraphQL selection requests, once, when the
 * class loads. Each entry is a CompiledField with a non-null type, and it passes null and three
 * empty lists besides its name and type.
 */
package com.ralnenix.appkit.nativeui.lascana.fragment.selections;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.ralnenix.appkit.nativeui.lascana.type.GraphQLFloat;
import com.ralnenix.appkit.nativeui.lascana.type.GraphQLInt;
import com.ralnenix.appkit.nativeui.lascana.type.GraphQLString;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public abstract class StockFieldsSelections {
    /**
     * Holds, in order, __typename (String), stock (Float) and stockStatus (Int); listOf returns a
     * read-only list.
     */
    public static final List __root;
    static {
        GraphQLString.Companion.getClass();
        CompiledNotNullType _notNull = new CompiledNotNullType(GraphQLString.type);
        // One shared empty list fills every list-valued slot of all three fields.
        EmptyList emptyList = EmptyList.INSTANCE;
        CompiledField typename = new CompiledField("__typename", _notNull, null, emptyList, emptyList, emptyList);
        GraphQLFloat.Companion.getClass();
        CompiledNotNullType _notNull2 = new CompiledNotNullType(GraphQLFloat.type);
        CompiledField stock = new CompiledField("stock", _notNull2, null, emptyList, emptyList, emptyList);
        GraphQLInt.Companion.getClass();
        CompiledNotNullType _notNull3 = new CompiledNotNullType(GraphQLInt.type);
        __root = CollectionsKt.listOf(typename, stock, new CompiledField("stockStatus", _notNull3, null, emptyList, emptyList, emptyList));
    }
}
