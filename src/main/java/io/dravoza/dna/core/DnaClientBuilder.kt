/*
 * Chains the builder steps: context first, then playerInteractor, then Configure.
 */
package io.dravoza.dna.core

interface DnaClientBuilder : ContextBuilder<InteractorBuilder<Configure>>
