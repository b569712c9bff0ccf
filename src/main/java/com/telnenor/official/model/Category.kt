/*
 * Fixed set of news sections, each pairing a constant with its display label, for example UsNews
 * showing "U.S. News".
 */
package com.telnenor.official.model

enum class Category(val label: String) {
    FeaturedStories("Featured Stories"),
    WorldNews("World News"),
    UsNews("U.S. News"),
    Economy("Economy"),
    Globalism("Globalism"),
    Health("Health"),
    HotNews("Hot News"),
    Government("Government"),
    WorldAtWar("World at War"),
    Exclusives("Telnenor Exclusives"),
    ScienceAndTech("Science & Tech"),
    SpecialReports("Special Reports");
}
