#!/usr/bin/perl -i
# Rewrites aapt2-era constructs in unpacked library resources so that aapt1 accepts them.
use strict; use warnings;
my %seen; my $in_styleable = 0;
while (my $line = <>) {
  $line =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  $line =~ s/(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")/$1$2/g;
  $line =~ s/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/$1/g;
  $line =~ s/="\@id\//="\@+id\//g if $ARGV =~ m{/layout[^/]*/};
  if ($line =~ /<declare-styleable/) { $in_styleable = 1; %seen = (); }
  if ($line =~ /<\/declare-styleable/) { $in_styleable = 0; }
  next if $in_styleable && $line =~ /^\s*<attr\s+name="([^"]+)"\s*\/>\s*$/ && $seen{$1}++;
  print $line;
}
