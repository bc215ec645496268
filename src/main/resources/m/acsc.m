% acsc(x): inverse cosecant of x in radians, asin(1/x), element by element (complex for |x|<1).
function y=acsc(x)
  y=asin(1./x);
end
