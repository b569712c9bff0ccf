/*
 * An unchecked exception that carries only its message, so callers need not declare it.
 */
package io.dravoza.dna.core.context

class BeanNotFoundException(message: String) : RuntimeException(message)
