// Stand-in for a Firebase executor qualifier annotation.
package qualifiers

annotation class LiteTag
