#!/usr/bin/env python3
"""Moves files into the "left out for good" part of build/left-out.txt: lines of `path | reason` on stdin."""
import sys
lines = open("build/left-out.txt", encoding="utf-8").read().rstrip("\n").split("\n")
i, j = lines.index("# left out for good"), lines.index("# not yet in the build")
good = {l.partition("|")[0].strip(): l.partition("|")[2].strip() for l in lines[i + 1:j]}
for l in sys.stdin:
    if l.strip() and not l.startswith("#"):
        good[l.partition("|")[0].strip()] = l.partition("|")[2].strip()
rest = [l for l in lines[j + 1:] if l.partition("|")[0].strip() not in good]
out = lines[:i + 1] + ["%s | %s" % (k, good[k]) for k in sorted(good)] + [lines[j]] + rest
open("build/left-out.txt", "w", encoding="utf-8").write("\n".join(out) + "\n")
