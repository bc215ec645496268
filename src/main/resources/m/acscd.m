% acscd(x): inverse cosecant of x in degrees, asind(1/x), element by element.
function y=acscd(x)
  y=asind(1./x);
end
