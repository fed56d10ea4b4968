package com.briretra.lib.tab;

class SlidingTabPlaceholderAlt {
}
