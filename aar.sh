#!/bin/sh
# unpacks the AARs that Maven copied, puts their classes on the class path and makes R with aapt
# $1: the target folder; $2: the project's own extra R packages, colon-separated
set -e
T=$1
cd $T/aar
S=''; P=''
for f in *.aar; do n=${f%.aar}; mkdir -p $n; unzip -q -o $f classes.jar 'res/*' AndroidManifest.xml -d $n || [ $? = 11 ]; [ -f $n/classes.jar ] && unzip -q -o $n/classes.jar -d $T/classes
  if [ -d $n/res ]; then S="$S -S $T/aar/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $n/AndroidManifest.xml | head -1)"; fi
done
cd - >/dev/null
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S --extra-packages $2$P -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
