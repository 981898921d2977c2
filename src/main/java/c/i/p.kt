/*
 * String helpers on CharSequence: last index, copy without the first character, region comparison,
 * index search for a character or a string, case-insensitive containment and splitting on
 * delimiters. String receivers are handed to the platform String methods where the arguments allow
 * it. Other sequences go through the character-by-character region comparison, which the search
 * and split helpers build on. Overloads with a defaults bit mask choose default arguments from its
 * bits, then forward to the plain overload.
 */
@file:JvmName("p")

package c.i

/**
 * Last valid index, or -1 for an empty sequence; the char search below uses it as its inclusive
 * upper bound.
 */
fun CharSequence.a(): Int = this.length - 1

// Copy of this sequence without its first character.
fun CharSequence.b(): CharSequence {
	// An empty receiver makes this capacity negative, which StringBuilder rejects, so the receiver
	// needs at least one character.
	val builder = StringBuilder(this.length - 1)
	builder.append(this, 0, 0)
	builder.append(this, 1, this.length)
	return builder
}

// Whether this whole sequence, up to length, matches other at otherOffset.
fun CharSequence.a(
	other: CharSequence,
	otherOffset: Int,
	length: Int,
	ignoreCase: Boolean
): Boolean {
	// Fails at once if otherOffset is negative, this is shorter than length, or other has fewer
	// than length characters from otherOffset; e.g. "ab" against "xabc" at offset 1 with length 2
	// passes the checks (1 <= 4 - 2) and then matches.
	if (otherOffset < 0 || this.length - length < 0 || otherOffset > other.length - length) {
		return false
	}
	
	for (i in 0 until length) {
		if (!this[i].equals(other[otherOffset + i], ignoreCase)) {
			return false
		}
	}
	
	return true
}

// Bit 2 of defaults selects the default start index 0.
fun CharSequence.a(char: Char, startIndex: Int, defaults: Int): Int {
	val from = if ((defaults and 2) != 0) 0 else startIndex
	if (this is String) return (this as String).indexOf(char, from)
	
	var start = from
	if (start < 0) start = 0
	val cs = this
	// Non-String sequences are scanned from the clamped start to the last index; an empty receiver
	// gives an empty range and -1.
	for (index in start..cs.a()) {
		val charAtIndex = cs[index]
		if (char.equals(charAtIndex, false)) return index
	}
	return -1
}

// Bit 2 of defaults selects the default start index 0, bit 4 the default ignoreCase false.
fun CharSequence.a(string: String, startIndex: Int, ignoreCase: Boolean, defaults: Int): Int =
		this.a(string, if ((defaults and 2) != 0) 0 else startIndex, if ((defaults and 4) != 0) false else ignoreCase)

fun CharSequence.a(string: String, startIndex: Int, ignoreCase: Boolean): Int {
	// Only a case-sensitive search on a String can use String.indexOf; anything else goes through
	// the region scan below.
	if (!ignoreCase && this is String) return (this as String).indexOf(string, startIndex)
	return this.b(string, startIndex, this.length, ignoreCase)
}

/**
 * Both branches end in the case-insensitive region scan from index 0: the String branch passes
 * defaults 2, which zeroes startIndex but leaves ignoreCase true.
 */
fun CharSequence.a(other: CharSequence): Boolean =
		if (other is String) (this.a(other, startIndex = 0, ignoreCase = true, defaults = 2) >= 0)
		else (this.b(other, startIndex = 0, endIndex = this.length, ignoreCase = true) >= 0)

private fun CharSequence.b(
	other: CharSequence,
	startIndex: Int,
	endIndex: Int,
	ignoreCase: Boolean
): Int {
	// The range includes length itself, so an empty other matches at the first index tried;
	// positions where other would run past the end fail in the region check.
	val indices = startIndex.coerceAtLeast(0)..endIndex.coerceAtMost(this.length)
	
	if (this is String && other is String) {
		for (index in indices) {
			// Compares other from its index 0 against this starting at index.
			if (other.regionMatches(0, this, index, other.length, ignoreCase)) return index
		}
	} else {
		for (index in indices) {
			if (other.a(this, index, other.length, ignoreCase)) return index
		}
	}
	
	return -1
}

fun CharSequence.a(vararg delimiters: String): List<String> {
	// At least one delimiter is required. A single non-empty delimiter takes this path.
	val extracted = delimiters[0]
	if (delimiters.size == 1 && !extracted.isEmpty()) {
		var currentIndex = 0
		var nextIndex = a(extracted, currentIndex, ignoreCase = false)
		if (nextIndex == -1) {
			// With no match, the whole text is returned as the only element.
			return listOf(toString())
		}
		
		val result = ArrayList<String>(10)
		// For "a,b,,c" split on "," the pieces are "a", "b", "" and "c": each step takes the text
		// up to the match and resumes just past it, and a trailing delimiter leaves an empty last
		// piece.
		do {
			result.add(subSequence(startIndex = currentIndex, endIndex = nextIndex).toString())
			currentIndex = nextIndex + extracted.length
			nextIndex = a(extracted, currentIndex, ignoreCase = false)
		} while (nextIndex != -1)
		
		result.add(subSequence(startIndex = currentIndex, endIndex = length).toString())
		return result
	}
	
	val delimitersList = delimiters.asList()
	val ignoreCase = false
	// Finds the next delimiter from currentIndex as its index and length.
	val ranges = DelimitedRangesSequence(this) { currentIndex ->
		val match: Pair<Int, String>? = if (!ignoreCase && delimitersList.size == 1) {
			// ignoreCase is fixed false, so this branch runs whenever exactly one delimiter was
			// given, which here can only be an empty one because a single non-empty delimiter
			// returned above.
			val delimiter = delimitersList.single()
			// defaults 4 forces ignoreCase false and keeps currentIndex as the start.
			val index = this.a(delimiter, currentIndex, false, 4)
			if (index < 0) null else (index to delimiter)
		} else {
			// Positions are tried left to right and, at each, delimiters in list order, so the
			// earliest position wins and ties go to the first listed delimiter: with ("a", "ab")
			// on "xab" the match is "a" at 1.
			val indices = currentIndex.coerceAtLeast(0)..this.length
			var found: Pair<Int, String>? = null
			if (this is String) {
				for (index in indices) {
					val matchingString = delimitersList.firstOrNull { it.regionMatches(0, this, index, it.length, ignoreCase) }
					if (matchingString != null) {
						found = index to matchingString
						break
					}
				}
			} else {
				for (index in indices) {
					val matchingString = delimitersList.firstOrNull { it.a(this, index, it.length, ignoreCase) }
					if (matchingString != null) {
						found = index to matchingString
						break
					}
				}
			}
			found
		}
		// The sequence receives the match position and the delimiter length, or null when no
		// delimiter is left.
		match?.let { it.first to it.second.length }
	}
	
	// Each range is cut with last + 1 as the exclusive end, treating last as inclusive.
	return ranges.asIterable().map { range -> this.subSequence(range.first, range.last + 1).toString() }
}
