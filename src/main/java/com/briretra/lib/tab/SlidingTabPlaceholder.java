package com.briretra.lib.tab;

/**
 * Empty class with no fields or methods; it holds no state.
 */
class SlidingTabPlaceholder {
}
