/*
 * Labels a custom executor type; as a data class, equal labels mean equal types.
 */
package io.privonor.executor

data class Custom(val label: String) : JoExecutor.Type()
